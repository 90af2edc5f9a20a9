/* Stand-in for the host platform: a routing entry of the API gateway, the API classes that one service serves. */
package org.fenlario.core.apimediator;

import java.util.List;

public class ServiceApiRoutes {
    private String serviceId;
    private List<Class<?>> apiClasses;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public List<Class<?>> getApiClasses() {
        return apiClasses;
    }

    public void setApiClasses(List<Class<?>> apiClasses) {
        this.apiClasses = apiClasses;
    }
}
