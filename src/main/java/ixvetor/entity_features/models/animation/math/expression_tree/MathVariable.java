package ixvetor.entity_features.models.animation.math.expression_tree;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import ixvetor.entity_features.models.animation.math.asm.ASMVariableHandler;
import ixvetor.entity_features.models.animation.math.variables.EMFModelOrRenderVariable;
import ixvetor.entity_features.models.parts.EMFModelPart;

/**
 * A value read, and for line targets written, at animation time. Compiled code calls the same
 * object, which the variable handler hands to the generated class.
 */
public class MathVariable implements MathComponent {
    private final DoubleSupplier getter;
    private final DoubleConsumer setter;

    public MathVariable(DoubleSupplier getter, DoubleConsumer setter) {
        this.getter = getter;
        this.setter = setter;
    }

    /**
     * A model variable of a part, or a render variable (part null).
     */
    public static MathVariable of(EMFModelPart part, EMFModelOrRenderVariable variable) {
        return new MathVariable(() -> variable.getValue(part), value -> variable.setValue(part, (float) value));
    }

    public static boolean isCustom(String key) {
        return key.startsWith("var.") || key.startsWith("varb.");
    }

    /**
     * A var. or varb. variable of the entity being rendered.
     */
    public static MathVariable custom(OldEMFAnimationHandler handler, String key) {
        return new MathVariable(() -> handler.getCustomVariable(key), value -> handler.setCustomVariable(key, (float) value));
    }

    @Override
    public float getResult() {
        return (float) getter.getAsDouble();
    }

    public void set(float value) {
        setter.accept(value);
    }

    @Override
    public void asmVisit(MethodVisitor methodVisitor, ASMVariableHandler variableHandler) {
        variableHandler.load(methodVisitor, this);
        methodVisitor.visitMethodInsn(Opcodes.INVOKEVIRTUAL, Type.getInternalName(MathVariable.class), "getResult", "()F", false);
    }
}
