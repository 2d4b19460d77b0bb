/*
 * Implementers emit instructions into an ASM MethodVisitor, given an ASMVariableHandler, and may
 * throw EMFMathException.
 */
package ixvetor.entity_features.models.animation.math.asm;

import org.objectweb.asm.MethodVisitor;

import ixvetor.entity_features.models.animation.math.EMFMathException;

public interface ASMVisitable {
    void asmVisit(MethodVisitor methodVisitor, ASMVariableHandler variableHandler)throws EMFMathException;
}
