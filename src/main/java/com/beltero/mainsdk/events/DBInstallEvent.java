package com.beltero.mainsdk.events;

/**
 * 数据库已经安装完成
 */
public class DBInstallEvent {
}
