/*
 * Stand-in for Umeng's update SDK, which can't be had here: the reply type the app passes on.
 */
package com.umeng.update;

/**
 * Empty here; Umeng's UpdateResponse carries the new version, its update log and more.
 */
public class UpdateResponse {
}
