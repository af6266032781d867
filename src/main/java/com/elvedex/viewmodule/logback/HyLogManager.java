/*
 * Replaces logback's configuration at runtime with a single logcat appender on the root logger.
 * Each line is formatted as thread name plus message, and only INFO and above pass.
 */
package com.elvedex.viewmodule.logback;

import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

/**
 * Sends the app's slf4j logs to logcat through logback.
 */
public class HyLogManager {

    public static void initLogBack() {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset drops earlier appenders and levels, so calling this again does not print every
        // line twice.
        context.reset();
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern("[%thread] %msg%n");
        encoder.start();
        LogcatAppender appender = new LogcatAppender();
        appender.setContext(context);
        appender.setEncoder(encoder);
        // Encoder and appender are each started after their setters and before the appender is
        // attached, since logback ignores events sent to an appender that has not been started.
        appender.start();
        ch.qos.logback.classic.Logger root = context.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        root.setLevel(Level.INFO);
        root.addAppender(appender);
    }
}
