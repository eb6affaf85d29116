// Stand-in for the outside Config that the copied app.params code (DeviceParamsProvider) reads.
package app.core;

public class Config {
    public boolean carrierEnabled = true;
    public boolean androidIdEnabled = true;
}
