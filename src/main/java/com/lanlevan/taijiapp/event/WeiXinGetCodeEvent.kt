package com.lanlevan.taijiapp.event

//微信授权回调
class WeiXinGetCodeEvent(var code: String, var position: Int)
