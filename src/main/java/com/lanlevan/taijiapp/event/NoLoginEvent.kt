package com.lanlevan.taijiapp.event

//未登录
class NoLoginEvent
