/*
 * Logging entry points whose bodies are all empty, so every call has no effect.
 */
package com.solnerio.utils;

public class Logger {
    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
