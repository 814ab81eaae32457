package com.veldafen.baselib.data;

import java.util.List;

/**
 * Answer of get_constants: the constant entries of the requested kind.
 */
public class ConstantResult {
    private List<ConstantInfo> constants;

    public List<ConstantInfo> getConstants() {
        return constants;
    }
}
