/*
 * Generates one subclass of EMFAnimationHandler per handler. Its animate method, for each line in
 * file order, pushes the target variable, emits the expression tree through asmVisit and calls
 * set. The variable objects met while emitting are gathered by an ASMVariableHandler and passed to
 * the generated constructor as an array, so the bytecode reaches them by index. Each class is
 * defined in its own class loader and instantiated once.
 */
package ixvetor.entity_features.models.animation.math.asm;

import static org.objectweb.asm.Opcodes.*;

import java.util.List;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;

import ixvetor.entity_features.EMF;
import ixvetor.entity_features.models.animation.AnimSetupContext;
import ixvetor.entity_features.models.animation.EMFAnimationHandler;
import ixvetor.entity_features.models.animation.math.expression_tree.MathVariable;
import ixvetor.entity_features.models.animation.math.expression_tree.OldEMFAnimationHandler;
import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;
import ixvetor.entity_features.utils.EMFUtils;

/**
 * Compiles a handler's parsed lines into one new EMFAnimationHandler class whose animate runs them
 * as bytecode.
 */
public class ASMParser {
    /**
     * Suffix for generated class names; it grows on every call, failed ones included, so no name
     * is reused within one run.
     */
    private static int compiledCount = 0;

    /**
     * Returns null, after a warning, when the lines can't be compiled; the interpreter runs then.
     */
    public static EMFAnimationHandler getOrNull(OldEMFAnimationHandler handler, AnimSetupContext context) {
        // For example, the first call names the class ASMParser$Compiled0 in this package.
        String className = Type.getInternalName(ASMParser.class) + "$Compiled" + compiledCount++;
        String superName = Type.getInternalName(EMFAnimationHandler.class);
        // The descriptor for (String modelName, List lines, MathVariable[] variables); it must
        // match the getConstructor call below.
        String constructor = "(Ljava/lang/String;Ljava/util/List;" + ASMVariableHandler.FIELD_DESCRIPTOR + ")V";
        try {
            // COMPUTE_FRAMES also computes max stack and locals, which is why visitMaxs gets
            // zeros; the frames are required by the branches that MathOperator emits.
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
            writer.visit(V1_8, ACC_PUBLIC | ACC_SUPER, className, null, superName, null);
            writer.visitField(ACC_PRIVATE | ACC_FINAL, ASMVariableHandler.FIELD, ASMVariableHandler.FIELD_DESCRIPTOR, null, null).visitEnd();

            MethodVisitor init = writer.visitMethod(ACC_PUBLIC, "<init>", constructor, null, null);
            init.visitCode();
            // Passes the model name and the line list to the superclass constructor.
            init.visitVarInsn(ALOAD, 0);
            init.visitVarInsn(ALOAD, 1);
            init.visitVarInsn(ALOAD, 2);
            init.visitMethodInsn(INVOKESPECIAL, superName, "<init>", "(Ljava/lang/String;Ljava/util/List;)V", false);
            // Then stores the array of variable objects in the private field that load reads.
            init.visitVarInsn(ALOAD, 0);
            init.visitVarInsn(ALOAD, 3);
            init.visitFieldInsn(PUTFIELD, className, ASMVariableHandler.FIELD, ASMVariableHandler.FIELD_DESCRIPTOR);
            init.visitInsn(RETURN);
            init.visitMaxs(0, 0);
            init.visitEnd();

            // The generated code never reads the state argument; values come through the suppliers
            // inside the variable objects.
            MethodVisitor animate = writer.visitMethod(ACC_PUBLIC, "animate", "(" + Type.getDescriptor(EMFEntityRenderState.class) + ")V", null, null);
            // Filled while the lines are emitted, so its array can only be taken after the loop.
            ASMVariableHandler variables = new ASMVariableHandler(className);
            animate.visitCode();
            for (EMFAnimationHandler.AnimLineData line : handler.lines()) {
                // Lets a failure during emission name the line that caused it.
                context.animKey = line.animKey;
                // Pushed before the expression, so afterwards the stack holds target then value,
                // matching the receiver and argument of MathVariable.set.
                variables.load(animate, line.target);
                line.component.asmVisit(animate, variables);
                animate.visitMethodInsn(INVOKEVIRTUAL, Type.getInternalName(MathVariable.class), "set", "(F)V", false);
            }
            // Cleared so that an error after the loop is not blamed on the last line.
            context.animKey = null;
            animate.visitInsn(RETURN);
            animate.visitMaxs(0, 0);
            animate.visitEnd();
            writer.visitEnd();

            byte[] bytes = writer.toByteArray();
            // Each class gets a new loader whose parent is the handler's loader, so the generated
            // code links against the same EMFAnimationHandler, MathVariable and EMFMath;
            // defineClass wants a binary name with dots.
            Class<?> compiled = new CompiledClassLoader(handler.getClass().getClassLoader()).define(className.replace('/', '.'), bytes);
            // The array comes from the same handler that assigned the indices, so index n in the
            // bytecode is element n here.
            EMFAnimationHandler result = (EMFAnimationHandler) compiled.getConstructor(String.class, List.class, MathVariable[].class)
                    .newInstance(context.modelName, handler.lines(), variables.toArray());
            if (EMF.config().getConfig().logASM) {
                EMFUtils.log("Compiled " + handler.lines().size() + " animation lines of [" + context.modelName + "] into " + className + " (" + bytes.length + " bytes)");
            }
            return result;
        } catch (Throwable e) {
            EMFUtils.logWarn("Could not compile the animations of [" + context.modelName + "] at " + context.animKey + ", interpreting them instead: " + e);
            return null;
        }
    }

    /**
     * Exists only to expose the protected defineClass.
     */
    private static class CompiledClassLoader extends ClassLoader {
        CompiledClassLoader(ClassLoader parent) {
            super(parent);
        }

        Class<?> define(String name, byte[] bytes) {
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
