/*
 * Turns a function name and its parsed arguments into a reflected EMFMath method, chosen by name
 * and argument count, all as float parameters. Interpreting evaluates the arguments and calls the
 * method reflectively; compiling emits the arguments and a direct static call to the same method.
 */
package ixvetor.entity_features.models.animation.math.expression_tree;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import ixvetor.entity_features.models.animation.math.EMFMath;
import ixvetor.entity_features.models.animation.math.EMFMathException;
import ixvetor.entity_features.models.animation.math.asm.ASMVariableHandler;

/**
 * A function call, run by the EMFMath method of the same name (if_ for if).
 */
public class MathMethod implements MathComponent {
    /**
     * The whitelist keeps other public static methods of EMFMath, such as updateFrameTime, from
     * being callable; a new function needs an entry here and a float method in EMFMath.
     */
    private static final List<String> FUNCTIONS = Arrays.asList("sin", "cos", "tan", "asin", "acos", "atan", "torad", "todeg",
            "abs", "floor", "ceil", "exp", "frac", "log", "round", "signum", "sqrt", "atan2", "min", "max", "pow", "fmod",
            "clamp", "lerp", "if", "between", "equals");

    private final Method method;
    private final MathComponent[] arguments;

    public MathMethod(String name, List<MathComponent> arguments) throws EMFMathException {
        if (!FUNCTIONS.contains(name)) throw new EMFMathException("unknown function " + name);
        Class<?>[] types = new Class<?>[arguments.size()];
        // One float parameter per argument, so the argument count selects the overload. For
        // example, clamp(x, 1) looks for clamp(float, float) and fails with "wrong argument count
        // 2 for clamp".
        Arrays.fill(types, float.class);
        try {
            this.method = EMFMath.class.getMethod(name.equals("if") ? "if_" : name, types);
        } catch (NoSuchMethodException e) {
            throw new EMFMathException("wrong argument count " + arguments.size() + " for " + name);
        }
        this.arguments = arguments.toArray(new MathComponent[0]);
    }

    @Override
    public float getResult() {
        Object[] values = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            // Each result is boxed as Float; invoke unboxes it for the float parameter.
            values[i] = arguments[i].getResult();
        }
        try {
            // Static method, so the receiver is null; the returned Float is unboxed by the cast.
            return (float) method.invoke(null, values);
        } catch (ReflectiveOperationException e) {
            // Wrapped because getResult can't throw checked exceptions; this includes exceptions
            // thrown inside the function.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void asmVisit(MethodVisitor methodVisitor, ASMVariableHandler variableHandler) throws EMFMathException {
        // Arguments are pushed left to right as floats, the order the descriptor expects.
        for (MathComponent argument : arguments) {
            argument.asmVisit(methodVisitor, variableHandler);
        }
        // The descriptor is derived from the reflected method, for example (FFF)F for clamp, and
        // if is called as if_.
        methodVisitor.visitMethodInsn(Opcodes.INVOKESTATIC, Type.getInternalName(EMFMath.class), method.getName(), Type.getMethodDescriptor(method), false);
    }
}
