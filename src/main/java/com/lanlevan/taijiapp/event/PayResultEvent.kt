package com.lanlevan.taijiapp.event

//支付结果通知
class PayResultEvent(var payType: String)
