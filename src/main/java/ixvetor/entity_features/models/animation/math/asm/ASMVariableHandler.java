package ixvetor.entity_features.models.animation.math.asm;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import ixvetor.entity_features.models.animation.math.expression_tree.MathVariable;

/**
 * Collects the variable objects that the generated class reads and writes; the class gets them as
 * an array field, in the order of their first use.
 */
public class ASMVariableHandler {
    static final String FIELD = "variables";
    static final String FIELD_DESCRIPTOR = Type.getDescriptor(MathVariable[].class);

    private final String className;
    private final List<MathVariable> variables = new ArrayList<>();

    public ASMVariableHandler(String className) {
        this.className = className;
    }

    /**
     * Pushes the variable object onto the stack.
     */
    public void load(MethodVisitor methodVisitor, MathVariable variable) {
        int index = variables.indexOf(variable);
        if (index < 0) {
            index = variables.size();
            variables.add(variable);
        }
        methodVisitor.visitVarInsn(Opcodes.ALOAD, 0);
        methodVisitor.visitFieldInsn(Opcodes.GETFIELD, className, FIELD, FIELD_DESCRIPTOR);
        methodVisitor.visitLdcInsn(index);
        methodVisitor.visitInsn(Opcodes.AALOAD);
    }

    MathVariable[] toArray() {
        return variables.toArray(new MathVariable[0]);
    }
}
