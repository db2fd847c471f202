/*
 * Stand-in for pub.devrel.easypermissions.AfterPermissionGranted of Google's EasyPermissions
 * library, which no registry serves. Marks a method without parameters that
 * EasyPermissions.onRequestPermissionsResult calls again once every permission asked with this
 * request code has been granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
