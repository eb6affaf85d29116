// Stand-in for the outside owner of the device ids whose logger the copied app.params code (DeviceParamsProvider) uses.
package app.params;

import app.core.log.Logger;

public class IdOwner {
    public Logger logger = Logger.global();
}
