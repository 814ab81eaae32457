package com.veldafen.baselib.data.base;

import java.io.Serializable;

/**
 * Base of the app's data beans, so any of them can travel in an intent as a Serializable.
 */
public class BaseData implements Serializable {
}
