// Stands in for Umeng share's platform list. Plain stand-in for a service that is not rebuilt here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }
