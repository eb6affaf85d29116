/*
 * Holds the description of one configurable input, from its allowed choices and default value to
 * its notice text, numeric limit, whether it is required and where it sits. Public fields and
 * get/set pairs reach the same state, and neither checks or copies anything. It is Serializable,
 * so Java serialization of an instance also writes the List held in config_choices, which must
 * itself be serializable.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;
import java.util.List;

public class InputConfigsBean implements Serializable {
    /**
     * The getter returns this same list, so changes made through it show up in the bean.
     */
    public List<String> config_choices;
    public String config_default_value;
    public String config_input_notice;
    /**
     * This is a primitive int, so a limit that was never set reads as 0, not null.
     */
    public int config_input_num_limit;
    public boolean config_must_be_set;
    public String config_name;
    public String config_type;
    public int position;

    public List<String> getConfig_choices() {
        return config_choices;
    }

    public void setConfig_choices(List<String> configChoices) {
        this.config_choices = configChoices;
    }

    public String getConfig_default_value() {
        return config_default_value;
    }

    public void setConfig_default_value(String configDefaultValue) {
        this.config_default_value = configDefaultValue;
    }

    public String getConfig_input_notice() {
        return config_input_notice;
    }

    public void setConfig_input_notice(String configInputNotice) {
        this.config_input_notice = configInputNotice;
    }

    public int getConfig_input_num_limit() {
        return config_input_num_limit;
    }

    public void setConfig_input_num_limit(int configInputNumLimit) {
        this.config_input_num_limit = configInputNumLimit;
    }

    /**
     * The is- prefix follows the JavaBeans naming for boolean properties. A value that was never
     * set reads as false.
     */
    public boolean isConfig_must_be_set() {
        return config_must_be_set;
    }

    public void setConfig_must_be_set(boolean configMustBeSet) {
        this.config_must_be_set = configMustBeSet;
    }

    public String getConfig_name() {
        return config_name;
    }

    public void setConfig_name(String configName) {
        this.config_name = configName;
    }

    public String getConfig_type() {
        return config_type;
    }

    public void setConfig_type(String configType) {
        this.config_type = configType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
