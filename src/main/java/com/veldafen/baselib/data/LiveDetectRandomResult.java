package com.veldafen.baselib.data;

/**
 * Answer of the identity check's getRandomNumber; it is handed back unchanged to start the check.
 */
public class LiveDetectRandomResult {
}
