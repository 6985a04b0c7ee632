package com.lanlevan.taijiapp.event

//播放结束
class PlayFinishEvent
