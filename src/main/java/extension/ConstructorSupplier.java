/*
 * Supplies a reflective Constructor and may throw any exception.
 */
package extension;

import java.lang.reflect.Constructor;

public interface ConstructorSupplier {
    Constructor getConstructor() throws Exception;
}
