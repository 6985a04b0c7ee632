package com.lanlevan.taijiapp.event

//比对拍照倒计时（剩余秒数，0 时拍照）
class DaoJiShiEvent(val time: Int)
