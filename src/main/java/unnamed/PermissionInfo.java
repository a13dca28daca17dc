package unnamed;

import java.io.Serializable;

/**
 * A listed permission that an app requests.
 */
public class PermissionInfo implements Serializable {

    private final String name;

    public PermissionInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
