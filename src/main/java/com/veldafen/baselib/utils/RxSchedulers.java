package com.veldafen.baselib.utils;

/**
 * Declares an empty final class with no members.
 */
public final class RxSchedulers {
}
