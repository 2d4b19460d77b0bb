/*
 * A fixed number: interpreted as its value, compiled to a single LDC.
 */
package ixvetor.entity_features.models.animation.math.expression_tree;

import org.objectweb.asm.MethodVisitor;

import ixvetor.entity_features.models.animation.math.asm.ASMVariableHandler;

public class MathConstant implements MathComponent {
    private final float value;

    public MathConstant(float value) {
        this.value = value;
    }

    @Override
    public float getResult() {
        return value;
    }

    @Override
    public void asmVisit(MethodVisitor methodVisitor, ASMVariableHandler variableHandler) {
        // ASM puts the float into the constant pool, and LDC pushes it.
        methodVisitor.visitLdcInsn(value);
    }
}
