package com.veldafen.baselib.data.base;

import java.io.Serializable;

/**
 * Base of the app's data beans (constants, update records, ...); they can be put into intents and
 * bundles as Serializable.
 */
public class BaseData implements Serializable {
}
