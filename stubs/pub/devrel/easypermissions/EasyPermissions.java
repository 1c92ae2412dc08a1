// Stand-in for pub.devrel:easypermissions (EasyPermissions), which no registry the build reaches
// serves: only the callback interface that the activities implement.
package pub.devrel.easypermissions;

import java.util.List;

public final class EasyPermissions {
    private EasyPermissions() {
    }

    /** Told which of the requested permissions were granted and which denied. */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
