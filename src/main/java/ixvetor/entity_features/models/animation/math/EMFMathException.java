/*
 * EMFException subtype that only forwards its message; ASMVisitable.asmVisit declares it.
 */
package ixvetor.entity_features.models.animation.math;

import ixvetor.entity_features.EMFException;

public class EMFMathException extends EMFException {
    public EMFMathException(String s) {
        super(s);
    }
}
