/*
 * Data holder for a list of register types: each entry has a display text, a value, a remark and a
 * checked flag, all set and read through plain accessors.
 */
package com.veldafen.loginlib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class RegisterTypeResult extends BaseData {

    /**
     * Stays null until setConstants is called; getConstants returns the stored reference, not a
     * copy.
     */
    private List<RegisterType> constants;

    public List<RegisterType> getConstants() {
        return constants;
    }

    public void setConstants(List<RegisterType> constants) {
        this.constants = constants;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing RegisterTypeResult
     * instance.
     */
    public class RegisterType extends BaseData {
        private String cfgText;
        private String cfgValue;
        private String remark;
        /**
         * Starts false. The accessors are isCheck and setCheck, not getter and setter forms of the
         * field name.
         */
        private boolean isCheck;

        public String getCfgText() {
            return cfgText;
        }

        public String getCfgValue() {
            return cfgValue;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCfgText(String cfgText) {
            this.cfgText = cfgText;
        }

        public void setCfgValue(String cfgValue) {
            this.cfgValue = cfgValue;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
