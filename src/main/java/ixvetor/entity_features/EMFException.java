/*
 * A checked exception that carries only a message.
 */
package ixvetor.entity_features;

public class EMFException extends Exception {
    public EMFException(String s) {
        super(s);
    }
}
