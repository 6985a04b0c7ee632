/*
 * Declares an event class that carries a single mutable String named number.
 */
package com.lanlevan.taijiapp.event

class XiaoXiEvent(var number:String)
