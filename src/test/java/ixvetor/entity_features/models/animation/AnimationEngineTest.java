/*
 * Tests the animation pipeline. Lines are parsed into expression trees and constant subtrees are
 * folded. They are then run by OldEMFAnimationHandler and by the handler ASMParser compiles from
 * it, and render ticks advance frame_counter. Results are read through SHADOW_SIZE, whose value
 * sits in the enum constant, so no part is needed. eval runs every expression both ways and
 * requires the same float, so each arithmetic check also proves the compiled code matches the
 * interpreter. Values depend on the state mounted in EMFState.
 */
package ixvetor.entity_features.models.animation;

import static ixvetor.entity_features.models.animation.math.variables.EMFModelOrRenderVariable.SHADOW_SIZE;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import ixvetor.entity_features.EntityFeatures;
import ixvetor.entity_features.TestPacks;
import ixvetor.entity_features.models.animation.math.asm.ASMParser;
import ixvetor.entity_features.models.animation.math.expression_tree.MathComponent;
import ixvetor.entity_features.models.animation.math.expression_tree.MathConstant;
import ixvetor.entity_features.models.animation.math.expression_tree.MathExpressionParser;
import ixvetor.entity_features.models.animation.math.expression_tree.OldEMFAnimationHandler;
import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;
import ixvetor.entity_features.models.animation.state.EMFState;
import ixvetor.entity_features.models.parts.EMFModelPart;

class AnimationEngineTest {
    private final HashMap<String, EMFModelPart> parts = new HashMap<>(Map.of("head", new EMFModelPart("head")));
    private final OldEMFAnimationHandler handler = new OldEMFAnimationHandler("test");
    /**
     * The context sees only the head part, so lines on any other part, such as nothing.rx, have no
     * target.
     */
    private final AnimSetupContext context = new AnimSetupContext("test", handler, parts);

    @TempDir
    Path pack;

    @Test
    void reloadCompilesLinesThatWriteParts() throws Exception {
        // head.rz's "1 +" cannot be parsed, so three of the four lines survive. head.ry reads the
        // head.rx written just before it.
        TestPacks.reload(pack, "minecraft/emf/cem/player.jem", TestPacks.jem("head",
                "\"head.rx\": \"sin(limb_swing) + age\", \"head.ry\": \"head.rx * 2\", \"render.shadow_size\": \"head_yaw\", \"head.rz\": \"1 +\""));
        EMFAnimationHandler compiled = TestPacks.managerField("playerAnimations");
        Map<String, EMFModelPart> playerParts = TestPacks.managerField("playerParts");
        assertEquals(3, compiled.lines.size());
        assertTrue(compiled.getClass().getName().contains("$Compiled"));
        // With limb angle 0.5 and age 20, head.rx is sin(0.5)+20, about 20.479, and
        // render.shadow_size takes head_yaw 30.
        mount(new EntityPlayer(), 0.5F, 20);
        OldEMFAnimationHandler interpreter = new OldEMFAnimationHandler("player");
        compiled.lines.forEach(interpreter::addAnimLineData);
        for (EMFAnimationHandler run : new EMFAnimationHandler[] {compiled, interpreter}) {
            // Reset before each run, so a run cannot pass on the previous run's value.
            playerParts.get("head").xRot = 0;
            run.animate(null);
            assertEquals((float) Math.sin(0.5F) + 20, playerParts.get("head").xRot);
            assertEquals(2 * playerParts.get("head").xRot, playerParts.get("head").yRot);
            assertEquals(30, SHADOW_SIZE.getValue(null));
        }
    }

    @Test
    void operatorsFollowPrecedence() {
        // Gives 1 + 6 - (-2) = 9: * and / bind tighter than + and -, and unary minus binds to the
        // 4 before the division.
        assertEquals(9, eval("1 + 2 * 3 - -4 / 2"));
        assertEquals(-9, eval("-(1 + 2) * 3"));
        assertEquals(1, eval("7 % 3"));
        // && binds tighter than ||: (1<2 && 2>=3) is 0, but !0 is 1. With the brackets below, !5
        // is 0 and the result is 0.
        assertEquals(1, eval("1 < 2 && 2 >= 3 || !0"));
        assertEquals(0, eval("1 < 2 && (2 >= 3 || !5)"));
        // true reads as 1 and false as 0.
        assertEquals(1, eval("true == 1 && false != 1 && 2 <= 2 && 3 > 2"));
    }

    @Test
    void functionsOfEachArity() {
        assertEquals(1, eval("sin(pi / 2)"));
        // The result takes the divisor's sign, 2, unlike Java's -1 % 3, which gives -1.
        assertEquals(2, eval("fmod(-1, 3)"));
        assertEquals(3, eval("max(2, 3)"));
        // The factor comes first: 2 + 0.5*(4-2) = 3.
        assertEquals(3, eval("lerp(0.5, 2, 4)"));
        assertEquals(2, eval("if(0, 1, 2)"));
        assertEquals(1, eval("clamp(5, 0, 1)"));
    }

    @Test
    void constantSubtreesAreFolded() {
        // A subtree without variables folds to one MathConstant, even through a function call,
        // while age keeps the tree live.
        assertInstanceOf(MathConstant.class, MathExpressionParser.getOptimizedExpression("1 + 2 * sin(0)", false, context));
        assertFalse(MathExpressionParser.getOptimizedExpression("age + 2 * 3", false, context) instanceof MathConstant);
        // true as the second argument negates the result: 1 + 2 folds to -3.
        assertEquals(-3, MathExpressionParser.getOptimizedExpression("1 + 2", true, context).getResult());
        assertFalse(MathExpressionParser.getOptimizedExpression("age", true, context) instanceof MathConstant);
    }

    @Test
    void invalidExpressionsGiveNullExpression() {
        // A dangling operator, an unclosed bracket, two values with no operator, unknown names,
        // variables or parts, and wrong argument counts all yield the shared NULL_EXPRESSION.
        for (String bad : new String[] {"1 +", "(1", "1 2", "foo", "head.foo", "nothing.rx", "sin(1, 2)", "nope(1)", "getTickDelta()", "if_(1, 2, 3)"}) {
            assertSame(MathExpressionParser.NULL_EXPRESSION, MathExpressionParser.getOptimizedExpression(bad, false, context), bad);
        }
    }

    @Test
    void customVariablesAreKeptPerEntity() {
        line("var.t", "var.t + 1");
        line("varb.b", "var.t * 5");
        // Trace: the first entity's var.t goes to 1 in the compiled run and 2 in the interpreted
        // run, so both handlers share per-entity storage. The second entity starts its own var.t
        // at 1.
        EMFAnimationHandler compiled = ASMParser.getOrNull(handler, context);
        EntityPlayer first = new EntityPlayer();
        EntityPlayer second = new EntityPlayer();
        mount(first, 0, 0);
        compiled.animate(null);
        handler.animate(null);
        mount(second, 0, 0);
        compiled.animate(null);
        assertEquals(1, handler.getCustomVariable("var.t"));
        mount(first, 0, 0);
        assertEquals(2, handler.getCustomVariable("var.t"));
        // varb.b was given 5 and then 10, yet it reads 1.
        assertEquals(1, handler.getCustomVariable("varb.b"));
    }

    @Test
    void lineWithoutTargetFailsValidation() {
        line("head.rx", "1");
        assertTrue(handler.finishAndValidate());
        line("nothing.rx", "1");
        // Here line() finds no part and passes null, and one such line fails the whole handler
        // even with the valid head line still there.
        assertFalse(handler.finishAndValidate());
    }

    @Test
    void renderTickCountsFramesAtStartOnly() throws Exception {
        EntityFeatures mod = new EntityFeatures();
        long frames = EMFState.getFrameCount();
        mod.onRenderTick(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        Thread.sleep(5);
        mod.onRenderTick(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        // Only START counts: two starts and one end advance the counter by 2. frame_time, in
        // seconds, must reflect the 5 ms sleep.
        mod.onRenderTick(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
        assertEquals(frames + 2, eval("frame_counter"));
        assertTrue(eval("frame_time") >= 0.005F);
    }

    private void line(String key, String expression) {
        // For "var.t", both the part lookup and EMFModelOrRenderVariable.get("t") give null, so
        // custom-variable lines carry neither a part nor a variable.
        String[] split = key.split("\\.");
        EMFAnimationHandler.AnimLineData line = new EMFAnimationHandler.AnimLineData(key, expression, parts.get(split[0]),
                ixvetor.entity_features.models.animation.math.variables.EMFModelOrRenderVariable.get(split[1]));
        handler.addAnimLineData(line);
        handler.addParsedLine(line, MathExpressionParser.getOptimizedExpression(expression, false, context));
    }

    private static void mount(EntityPlayer entity, float limbAngle, float age) {
        EMFEntityRenderState state = new EMFEntityRenderState(entity);
        state.limbAngle = limbAngle;
        state.age = age;
        state.headYaw = 30;
        // headYaw is always 30, the value render.shadow_size reads in the reload test.
        EMFState.mount(state);
    }

    /**
     * The value of the expression, after checking that the compiled handler gives the same.
     */
    private float eval(String expression) {
        MathComponent component = MathExpressionParser.getOptimizedExpression(expression, false, context);
        assertNotSame(MathExpressionParser.NULL_EXPRESSION, component, expression);
        EMFAnimationHandler.AnimLineData line = new EMFAnimationHandler.AnimLineData("render.shadow_size", expression, null, SHADOW_SIZE);
        handler.addAnimLineData(line);
        handler.addParsedLine(line, component);
        handler.animate(null);
        float interpreted = SHADOW_SIZE.getValue(null);
        // Set to NaN so the compiled run must write the value itself for the check to pass.
        SHADOW_SIZE.setValue(null, Float.NaN);
        ASMParser.getOrNull(handler, context).animate(null);
        assertEquals(interpreted, SHADOW_SIZE.getValue(null), expression);
        // Empties the handler, so the next eval call runs only its own line.
        handler.lines().clear();
        return interpreted;
    }
}
