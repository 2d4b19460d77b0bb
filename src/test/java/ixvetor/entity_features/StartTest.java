/*
 * Writes a pack with a player file and a slim player file, then starts a separate Java process
 * that loads the mod from it and renders three frames. The test then finds printed lines by label
 * and compares each pose with values worked out from the formulas. A second run with --slim and
 * --flying checks the slim file and the flying elytra. Expected values are formatted to four
 * decimals, so each must round to exactly the printed digits.
 */
package ixvetor.entity_features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in host in a child JVM: the coremod's mixins apply, the mod starts, and the
 * printed poses are those of the pack's animations.
 */
class StartTest {
    @TempDir
    Path pack;

    @Test
    void hostAnimatesPlayerArmorElytraAndHands() throws Exception {
        // right_leg's block also writes left_leg. var.t keeps its value across frames, so head.rx
        // grows by 0.1 each frame on top of frame_counter.
        TestPacks.write(pack,
                "minecraft/optifine/cem/player.jem", "{\"models\": ["
                        + "{\"part\": \"right_leg\", \"animations\": [{\"right_leg.rx\": \"sin(limb_swing) * 0.5\", \"left_leg.rx\": \"-right_leg.rx\"}]},"
                        + "{\"part\": \"head\", \"animations\": [{\"var.t\": \"var.t + 1\", \"head.rx\": \"var.t * 0.1 + frame_counter\","
                        + " \"head.ry\": \"age / 10\", \"right_arm.rx\": \"limb_speed + head_pitch\"}]}]}",
                "minecraft/optifine/cem/player_slim.jem", TestPacks.jem("head", "\"head.rx\": \"age * 2\""));

        String out = run();
        assertTrue(out.contains("Loading Player Animation Legacy") && out.contains("Found player CEM model at: minecraft:optifine/cem/player.jem"), out);
        for (int i = 0; i < 3; i++) {
            String player = line(out, "frame " + i + " player");
            // The host passes limb swing 0.5*i, so right_leg.rx is sin(0.5i)*0.5 and left_leg
            // mirrors it; in frame 2 this is sin(1)*0.5, about 0.4207.
            float leg = (float) Math.sin(0.5F * i) * 0.5F;
            // var.t and frame_counter are both i+1, and age is i+1, so frame 0 expects head.rx
            // 0.1+1=1.1 and head.ry 0.1.
            assertTrue(player.contains(pose("head", 0.1F * (i + 1) + i + 1, (i + 1) / 10F, 0, 0)), player);
            // right_arm.rx is limb_speed 1 plus head_pitch 10, so it is 11 in every frame.
            assertTrue(player.contains(pose("right_arm", 11, 0, -5, 2)) && player.contains(pose("right_leg", leg, 0, -1.9F, 12))
                    && player.contains(pose("left_leg", -leg, 0, 1.9F, 12)), player);
            // A split limit of 4 keeps everything after the label as one string, so the armor
            // model must print exactly the player's poses.
            assertEquals(player.split(" ", 4)[3], line(out, "frame " + i + " armor").split(" ", 4)[3]);
            assertTrue(line(out, "frame " + i + " elytra").contains("right_wing=0.2618,0.0000,-0.2618"));
        }
        // The first-person arm takes the player's own limb speed (1) and pitch (10)
        assertTrue(line(out, "first-person").contains(pose("right_arm", 11, 0, -5, 2)));

        out = run("--slim", "--flying");
        for (int i = 0; i < 3; i++) {
            // The slim file sets head.rx to age*2, so frame 0 gives 2. head.ry has no line there
            // and stays at 0.5236.
            assertTrue(line(out, "frame " + i + " player").contains(pose("head", 2 * (i + 1), 0.5236F, 0, 0)));
            float flap = (float) Math.sin((i + 1) * 0.3F) * 0.07F;
            assertTrue(line(out, "frame " + i + " elytra").contains(String.format(Locale.ROOT, "right_wing=0.2500,0.0000,%.4f", -1.15F + flap)));
        }
        assertTrue(line(out, "frame 0 player").contains("left_arm=1.0000,0.0000,0.0000@5.0000,2.5000"));
    }

    private static String pose(String part, float rx, float ry, float x, float y) {
        // Ends at the y offset with a comma, so it matches the start of a printed pose and leaves
        // z unchecked.
        return String.format(Locale.ROOT, "%s=%.4f,%.4f,0.0000@%.4f,%.4f,", part, rx, ry, x, y);
    }

    private static String line(String out, String start) {
        // When no line starts with the label, this throws with the whole output, so the log shows
        // why.
        return Arrays.stream(out.split("\n")).filter(l -> l.startsWith(start)).findFirst().orElseThrow(() -> new AssertionError(out));
    }

    private String run(String... flags) throws Exception {
        // Uses the test's own JRE and class path, the surefire one when it is set, and loads the
        // coremod through fml.coreMods.load.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "-Dlog4j.configurationFile=stubs/log4j2.xml", "-Dfml.coreMods.load=ixvetor.entity_features.EntityFeaturesCore",
                "net.minecraft.launchwrapper.Launch", "--mod", "ixvetor.entity_features.EntityFeatures", "--pack", pack.toString()));
        command.addAll(List.of(flags));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads all output before waitFor, so the child cannot block on a full pipe. Stderr is
        // merged in, and a non-zero exit fails with the output shown.
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out;
    }
}
