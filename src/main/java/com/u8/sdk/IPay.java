/*
 * Single call the channel's pay plugin implements; U8Pay.pay hands each PayParams to it.
 */
package com.u8.sdk;

/**
 * 支付插件接口
 */
public interface IPay {
	public void pay(PayParams data);
}
