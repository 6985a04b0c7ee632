package com.lanlevan.taijiapp.event

//判断对错操作：0上一题 1下一题 2结束 3选对 4选错 5结束（学习记录进入）
class PanDuanDuiCuoEvent(val status: String)
