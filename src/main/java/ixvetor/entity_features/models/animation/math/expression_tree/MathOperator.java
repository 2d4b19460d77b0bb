/*
 * Evaluates one operator node in two matching ways: getResult computes the float directly, and
 * asmVisit emits bytecode that leaves the same float. Both ways evaluate the left side first and
 * always evaluate both sides, even for && and ||. Comparisons are emitted as a float compare
 * followed by pushBool, which converts the int outcome back into 1.0 or 0.0.
 */
package ixvetor.entity_features.models.animation.math.expression_tree;

import static org.objectweb.asm.Opcodes.*;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;

import ixvetor.entity_features.models.animation.math.EMFMathException;
import ixvetor.entity_features.models.animation.math.asm.ASMVariableHandler;

/**
 * A binary operator, or a unary one (- or !) when right is null. Comparisons and logic give 1 or
 * 0; any non-zero value is true.
 */
public class MathOperator implements MathComponent {
    private final String operator;
    private final MathComponent left;
    private final MathComponent right;

    public MathOperator(String operator, MathComponent left, MathComponent right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    @Override
    public float getResult() {
        float a = left.getResult();
        if (right == null) {
            // "-" negates; any other unary operator is "!", which gives 1 only when a is 0, so !3
            // is 0 and !NaN is 0.
            return operator.equals("-") ? -a : bool(a == 0);
        }
        float b = right.getResult();
        return switch (operator) {
            case "+" -> a + b;
            case "-" -> a - b;
            case "*" -> a * b;
            case "/" -> a / b;
            // Java's float remainder takes the sign of a: -1 % 3 is -1, unlike fmod.
            case "%" -> a % b;
            case "<" -> bool(a < b);
            case "<=" -> bool(a <= b);
            case ">" -> bool(a > b);
            case ">=" -> bool(a >= b);
            case "==" -> bool(a == b);
            case "!=" -> bool(a != b);
            case "&&" -> bool(a != 0 && b != 0);
            // Only "||" is left by the parser's operator table.
            default -> bool(a != 0 || b != 0);
        };
    }

    private static float bool(boolean value) {
        return value ? 1 : 0;
    }

    @Override
    public void asmVisit(MethodVisitor mv, ASMVariableHandler variableHandler) throws EMFMathException {
        left.asmVisit(mv, variableHandler);
        if (right == null) {
            if (operator.equals("-")) {
                mv.visitInsn(FNEG);
            } else {
                mv.visitInsn(FCONST_0);
                // FCMPL against 0 gives the int 0 only when a is 0, and IFEQ turns that into 1.0;
                // NaN gives -1 and so 0, as the interpreter does.
                mv.visitInsn(FCMPL);
                pushBool(mv, IFEQ);
            }
            return;
        }
        boolean logic = operator.equals("&&") || operator.equals("||");
        if (logic) {
            // Each side becomes an int that is non-zero exactly when the side is true
            mv.visitInsn(FCONST_0);
            // FCMPL gives -1, 0 or 1; NaN gives -1, so it counts as true, as a != 0 does in the
            // interpreter.
            mv.visitInsn(FCMPL);
        }
        right.asmVisit(mv, variableHandler);
        switch (operator) {
            case "+" -> mv.visitInsn(FADD);
            case "-" -> mv.visitInsn(FSUB);
            case "*" -> mv.visitInsn(FMUL);
            case "/" -> mv.visitInsn(FDIV);
            case "%" -> mv.visitInsn(FREM);
            default -> {
                if (logic) {
                    mv.visitInsn(FCONST_0);
                    mv.visitInsn(FCMPL);
                    // With values in {-1, 0, 1}, the product is non-zero only when both are
                    // non-zero and the OR is non-zero when either is. For example, 2 && -5 gives 1
                    // * -1 = -1, which becomes 1.0.
                    mv.visitInsn(operator.equals("&&") ? IMUL : IOR);
                } else {
                    // FCMPG makes NaN compare greater and FCMPL less, so a NaN comparison is false
                    mv.visitInsn(operator.startsWith("<") ? FCMPG : FCMPL);
                }
                // The default IFNE covers both "!=" and the logic operators, whose int is non-zero
                // when the result is true.
                pushBool(mv, switch (operator) {
                    case "<" -> IFLT;
                    case "<=" -> IFLE;
                    case ">" -> IFGT;
                    case ">=" -> IFGE;
                    case "==" -> IFEQ;
                    default -> IFNE;
                });
            }
        }
    }

    /**
     * Turns the int on the stack into 1 when the jump would be taken, else 0.
     */
    private static void pushBool(MethodVisitor mv, int jumpIfTrue) {
        // Consumes the int and leaves one float, so every node ends with exactly one float on the
        // stack; these branches are why ASMParser asks ASM to compute frames.
        Label isTrue = new Label();
        Label end = new Label();
        mv.visitJumpInsn(jumpIfTrue, isTrue);
        mv.visitInsn(FCONST_0);
        mv.visitJumpInsn(GOTO, end);
        mv.visitLabel(isTrue);
        mv.visitInsn(FCONST_1);
        mv.visitLabel(end);
    }
}
