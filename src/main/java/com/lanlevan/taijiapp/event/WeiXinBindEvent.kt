package com.lanlevan.taijiapp.event

//微信绑定授权回调
class WeiXinBindEvent(val code: String)
