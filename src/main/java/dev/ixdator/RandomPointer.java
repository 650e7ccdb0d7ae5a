/*
 * Each tick, when enabled, ages out expired or vanished pointers, then after a cooldown tries to
 * add one pointer at a random block or entity within the configured radius. roll chooses blocks or
 * entities by configured weights and falls back to the other kind when the first finds nothing.
 * spawn rejects a repeat of the last pick or a target already pointed at, and can also skip
 * targets the radar marks. Pointers live in ACTIVE and are exposed read-only through current().
 * All state is static and is reset when the level changes or the feature turns off.
 */
package dev.ixdator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Vector3f;

/**
 * Points at random visible blocks and entities around the player for a while,
 * independent of the ore radar.
 */
public final class RandomPointer {
    /**
     * The number of sample points aroundPlayer tests before giving up on finding a block.
     */
    private static final int PROBE_TRIES = 48;
    /**
     * At most 48 entities get a line-of-sight trace per draw; any later in the list are not
     * considered.
     */
    private static final int ENTITY_LOS_BUDGET = 48;
    private static final int REROLL_TRIES = 4;
    private static final int RETRY_TICKS = 20;
    /**
     * The last 6 ticks of a pointer's life fade out.
     */
    private static final float FADE_TICKS = 6.0f;

    /**
     * Entries are appended by spawn, so index 0 is the oldest pointer.
     */
    private static final List<Pointer> ACTIVE = new ArrayList<>(4);
    /**
     * A read-only view over ACTIVE: callers see adds and removals as they happen but cannot change
     * the list.
     */
    private static final List<Pointer> VIEW = Collections.unmodifiableList(ACTIVE);

    /**
     * One mutable position reused by every probe; aroundPlayer returns PROBE.method_10062() rather
     * than PROBE itself.
     */
    private static final class_2338.class_2339 PROBE = new class_2338.class_2339();

    /**
     * Level changes are detected by reference, which clears every pointer.
     */
    private static class_638 lastLevel;
    /**
     * The last target spawned, kept so that the next spawn does not repeat it even after the
     * pointer has expired.
     */
    private static TargetScanner.FoundOre lastPick;
    /**
     * Ticks left until the next spawn attempt.
     */
    private static int cooldown;
    private static int sequence;

    private RandomPointer() {
    }

    public static final class Pointer {
        private final TargetScanner.FoundOre ore;
        private final long seed;
        /**
         * Ticks left to live; expire lowers it once per tick and drops the pointer at zero.
         */
        private int remaining;

        private Pointer(TargetScanner.FoundOre ore, long seed, int remaining) {
            this.ore = ore;
            this.seed = seed;
            this.remaining = remaining;
        }

        public TargetScanner.FoundOre ore() {
            return ore;
        }

        public long seed() {
            return seed;
        }

        /**
         * Needs both the global randomSiren switch and a style whose siren() is true.
         */
        public boolean siren() {
            return SpotterConfig.randomSiren && ore.style().siren();
        }

        /** Full until the last few ticks, then a short fade. */
        public float alpha(float tickDelta) {
            // For example, remaining 4 and tickDelta 0.5 give left 3.5 and alpha 3.5 / 6 ≈ 0.58;
            // at 6 or more alpha stays 1, and below 0 it is clamped to 0.
            float left = remaining - tickDelta;
            return left >= FADE_TICKS ? 1.0f : Math.max(0.0f, left / FADE_TICKS);
        }
    }

    /** Current pointers, oldest first. */
    public static List<Pointer> current() {
        return VIEW;
    }

    public static void tick(class_310 client) {
        // Turning off either switch, or losing field_1687 or field_1724, clears everything,
        // including lastPick and cooldown.
        if (!SpotterConfig.enabled || !SpotterConfig.randomEnabled
            || client.field_1687 == null || client.field_1724 == null) {
            clear();
            return;
        }
        // clear also nulls lastLevel, so it has to run before lastLevel is reassigned.
        if (client.field_1687 != lastLevel) {
            clear();
            lastLevel = client.field_1687;
        }
        // While field_1755 is set or method_1493 is true, pointers neither age nor spawn but are
        // kept.
        if (client.field_1755 != null || client.method_1493()) return;

        expire(client);
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // Short-circuit: spawn is not even tried when the list is full. Success waits a full
        // interval, while a full list or a failed spawn retries after 20 ticks.
        cooldown = ACTIVE.size() < SpotterConfig.randomMaxActive && spawn(client)
            ? intervalTicks()
            : RETRY_TICKS;
    }

    private static void clear() {
        ACTIVE.clear();
        lastLevel = null;
        lastPick = null;
        cooldown = 0;
    }

    private static void expire(class_310 client) {
        // Walks backwards so that remove(i) does not shift entries still to be visited.
        for (int i = ACTIVE.size() - 1; i >= 0; i--) {
            Pointer p = ACTIVE.get(i);
            // The decrement happens before the liveness check, so every pointer ages by one tick
            // even if it is also found dead.
            if (--p.remaining <= 0 || !alive(client, p.ore)) {
                ACTIVE.remove(i);
            }
        }
    }

    private static boolean alive(class_310 client, TargetScanner.FoundOre ore) {
        if (ore.entityId() == null) {
            // A block pointer dies once method_26215 is true for the state at its position.
            return !client.field_1687.method_8320(ore.pos()).method_26215();
        }
        class_1297 entity = client.field_1687.method_8469(ore.entityId());
        // Distances are compared squared: a radius of 16 lets the squared distance reach 256.
        double radius = SpotterConfig.randomRadius;
        // Past the radius counts as gone.
        return entity != null && !entity.method_31481()
            && entity.method_5707(client.field_1773.method_19418().method_19326()) <= radius * radius;
    }

    private static boolean spawn(class_310 client) {
        class_4184 camera = client.field_1773.method_19418();
        class_243 eye = camera.method_19326();
        double radius = SpotterConfig.randomRadius;
        // Up to four rolls; a null roll means neither kind found anything on this attempt, and it
        // ends without further rerolls.
        for (int i = 0; i < REROLL_TRIES; i++) {
            TargetScanner.FoundOre ore = roll(client, camera, eye, radius);
            if (ore == null) return false;
            // Reroll repeats of the last pick, targets already pointed at and,
            // optionally, targets the radar already marks.
            if (!sameTarget(ore, lastPick) && !occupied(ore)
                && (!SpotterConfig.randomAvoidTracked || !alreadyTracked(client, ore))) {
                // The duration in seconds becomes ticks at 20 per second, so 10 seconds gives 200.
                ACTIVE.add(new Pointer(ore, ThreadLocalRandom.current().nextLong(),
                    SpotterConfig.randomDurationSeconds * 20));
                lastPick = ore;
                return true;
            }
        }
        return false;
    }

    private static TargetScanner.FoundOre roll(class_310 client, class_4184 camera, class_243 eye, double radius) {
        int blockWeight = SpotterConfig.randomBlockWeight;
        int entityWeight = SpotterConfig.randomEntityWeight;
        // Weights 3 for blocks and 1 for entities give a total of 4, and nextInt(4) < 1 picks
        // entities one time in four; a total of 0 or less turns both off.
        int total = blockWeight + entityWeight;
        if (total <= 0) return null;
        boolean wantEntity = ThreadLocalRandom.current().nextInt(total) < entityWeight;
        TargetScanner.FoundOre hit = wantEntity
            ? pickEntity(client, camera, eye, radius)
            : pickBlock(client, camera, eye, radius);
        if (hit != null) return hit;
        // When the chosen kind finds nothing, try the other one.
        return wantEntity ? pickBlock(client, camera, eye, radius) : pickEntity(client, camera, eye, radius);
    }

    private static TargetScanner.FoundOre pickBlock(class_310 client, class_4184 camera, class_243 eye, double radius) {
        // randomOnScreenOnly chooses between a ray through the screen and sampling the whole ball,
        // so blocks behind the camera can only come from aroundPlayer.
        class_2338 chosen = SpotterConfig.randomOnScreenOnly ? throughScreen(client, camera, eye, radius) : aroundPlayer(client, eye, radius);
        if (chosen == null) return null;
        // Measures from the eye to the block's centre, hence the 0.5 offsets; the sum below is
        // squared.
        double vx = chosen.method_10263() + 0.5 - eye.field_1352;
        double vy = chosen.method_10264() + 0.5 - eye.field_1351;
        double vz = chosen.method_10260() + 0.5 - eye.field_1350;
        return marker(chosen, null, vx * vx + vy * vy + vz * vz, true);
    }

    /** Casts a ray through a random point of the screen and returns the block it hits. */
    private static class_2338 throughScreen(class_310 client, class_4184 camera, class_243 eye, double radius) {
        float sx = FrameCapture.PROJ.m00();
        float sy = FrameCapture.PROJ.m11();
        // m00 and m11 are the projection's x and y scales, and near-zero values would blow up the
        // divisions below.
        if (Math.abs(sx) <= 1.0e-4f || Math.abs(sy) <= 1.0e-4f) return null;

        ThreadLocalRandom r = ThreadLocalRandom.current();
        // Dividing a random normalised device coordinate by the scale gives a view-space offset at
        // unit depth, so the ray stays inside the view frustum.
        double x = r.nextDouble(-1.0, 1.0) / sx;
        double y = r.nextDouble(-1.0, 1.0) / sy;
        Vector3f forward = camera.method_19335();
        Vector3f up = camera.method_19336();
        Vector3f left = camera.method_35689();
        double dx = forward.x() + up.x() * y + left.x() * x;
        double dy = forward.y() + up.y() * y + left.y() * x;
        double dz = forward.z() + up.z() * y + left.z() * x;
        double m = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (m < 1.0e-4) return null;
        // Scales the direction so that the ray ends exactly radius blocks from the eye.
        double scale = radius / m;
        class_3965 hit = trace(client, eye, eye.method_1031(dx * scale, dy * scale, dz * scale));
        // Rejects traces whose type is not field_1332, as well as hits on a position where
        // method_26215 is true.
        if (hit.method_17783() != class_239.class_240.field_1332 || client.field_1687.method_8320(hit.method_17777()).method_26215()) return null;
        return hit.method_17777();
    }

    /** Samples random points in the ball around the eye for a solid, exposed, visible block. */
    private static class_2338 aroundPlayer(class_310 client, class_243 eye, double radius) {
        class_638 level = client.field_1687;
        ThreadLocalRandom r = ThreadLocalRandom.current();
        for (int i = 0; i < PROBE_TRIES; i++) {
            // The cube root spreads the samples uniformly over the ball's volume
            // instead of bunching them near the centre.
            double dv = radius * Math.cbrt(r.nextDouble());
            double dy = r.nextDouble(-1.0, 1.0);
            // dy is uniform on [-1, 1], which together with a uniform angle gives a uniform
            // direction; h is the horizontal reach. For example, dv 8 and dy 0.6 give h 6.4 and a
            // vertical offset of 4.8.
            double h = Math.sqrt(1.0 - dy * dy) * dv;
            double angle = r.nextDouble() * Math.PI * 2.0;
            PROBE.method_10103(
                (int) Math.floor(eye.field_1352 + h * Math.cos(angle)),
                (int) Math.floor(eye.field_1351 + dv * dy),
                (int) Math.floor(eye.field_1350 + h * Math.sin(angle))
            );
            // The cheapest test comes first and the raytrace last.
            if (level.method_8320(PROBE).method_26215()) continue;
            if (!TargetScanner.hasExposedFace(level, PROBE.method_10263(), PROBE.method_10264(), PROBE.method_10260())) continue;
            if (!blockVisible(client, eye, PROBE)) continue;
            return PROBE.method_10062();
        }
        return null;
    }

    private static TargetScanner.FoundOre pickEntity(class_310 client, class_4184 camera, class_243 eye, double radius) {
        class_746 player = client.field_1724;
        Vector3f look = camera.method_19335();
        // The squared-distance test below trims candidates to the ball, whatever area this box
        // covers.
        class_238 area = class_238.method_30048(eye, radius * 2.0, radius * 2.0, radius * 2.0);
        ThreadLocalRandom r = ThreadLocalRandom.current();
        class_1297 found = null;
        class_243 at = null;
        int seen = 0;
        int tested = 0;
        for (class_1297 entity : client.field_1687.method_8335(player, area)) {
            class_243 where = entity.method_5829().method_1005();
            double dx = where.field_1352 - eye.field_1352;
            double dy = where.field_1351 - eye.field_1351;
            double dz = where.field_1350 - eye.field_1350;
            double distanceSq = dx * dx + dy * dy + dz * dz;
            // Skips entities within 0.2 blocks of the eye (0.04 squared) and any beyond the
            // radius.
            if (distanceSq < 0.04 || distanceSq > radius * radius) continue;
            // A non-positive dot product with the look vector means the entity is beside or behind
            // the camera.
            if (SpotterConfig.randomOnScreenOnly && (dx * look.x() + dy * look.y() + dz * look.z()) <= 0.0) continue;
            // Caps the line-of-sight traces per draw.
            if (++tested > ENTITY_LOS_BUDGET) break;
            if (!pathClear(client, eye, where)) continue;
            // Reservoir sampling: every visible entity is equally likely to be picked.
            seen++;
            // With three visible entities, the third replaces the pick with chance 1/3, and each
            // of the earlier two survives with the remaining share, so all end at 1/3.
            if (r.nextInt(seen) == 0) {
                found = entity;
                at = where;
            }
        }
        // Entity markers carry the entity's id, so alive and sameTarget follow that id rather than
        // the stored position.
        return found == null ? null : marker(found.method_24515(), found.method_5628(), eye.method_1025(at), false);
    }

    /**
     * randomSoyjakChance is a percentage: a value of 30 gives nextInt(100) < 30, that is 30
     * chances in 100.
     */
    private static TargetScanner.FoundOre marker(class_2338 pos, Integer entityId, double distanceSq, boolean voxel) {
        // Soyjak or circle is rolled per marker.
        AlertStyle style = ThreadLocalRandom.current().nextInt(100) < SpotterConfig.randomSoyjakChance
            ? AlertStyle.SOYJAK : AlertStyle.CIRCLE;
        return new TargetScanner.FoundOre(pos, null, style, 20_000_000 + sequence++, entityId,
            distanceSq, class_2350.field_11036, voxel);
    }

    /** Whether the radar already marks this target. */
    private static boolean alreadyTracked(class_310 client, TargetScanner.FoundOre ore) {
        if (ore.entityId() == null) {
            // Checks the block's type against the tracked set, not this particular position.
            return SpotterConfig.isTrackedBlock(client.field_1687.method_8320(ore.pos()).method_26204());
        }
        class_1297 entity = client.field_1687.method_8469(ore.entityId());
        return entity != null && SpotterConfig.styleOf(entity, client.field_1724).marker();
    }

    private static boolean occupied(TargetScanner.FoundOre ore) {
        for (Pointer p : ACTIVE) {
            if (sameTarget(ore, p.ore)) return true;
        }
        return false;
    }

    private static boolean sameTarget(TargetScanner.FoundOre ore, TargetScanner.FoundOre other) {
        if (other == null) return false;
        // Two block targets match by position, an entity matches only the same id, and a block
        // never matches an entity.
        if (ore.entityId() == null && other.entityId() == null) return ore.pos().equals(other.pos());
        return ore.entityId() != null && ore.entityId().equals(other.entityId());
    }

    private static boolean blockVisible(class_310 client, class_243 eye, class_2338 pos) {
        class_3965 hit = trace(client, eye, class_243.method_24953(pos));
        // Counts as visible only when the first block hit is this one, so a nearer block in front
        // hides it.
        return hit.method_17783() == class_239.class_240.field_1332 && hit.method_17777().equals(pos);
    }

    private static boolean pathClear(class_310 client, class_243 eye, class_243 target) {
        // The path counts as clear only when the trace ends with type field_1333.
        return trace(client, eye, target).method_17783() == class_239.class_240.field_1333;
    }

    private static class_3965 trace(class_310 client, class_243 from, class_243 to) {
        return client.field_1687.method_17742(new class_3959(from, to, class_3959.class_3960.field_23142,
            class_3959.class_242.field_1348, client.field_1724));
    }

    private static int intervalTicks() {
        int base = SpotterConfig.randomIntervalSeconds * 20;
        // Thirty seconds with 20% jitter gives base 600 and jitter 120, so the result is uniform
        // over 480 to 720 ticks.
        int jitter = base * SpotterConfig.randomJitterPercent / 100;
        if (jitter <= 0) return base;
        // Never below RETRY_TICKS, even when the jitter reaches down that far.
        return Math.max(RETRY_TICKS, base - jitter + ThreadLocalRandom.current().nextInt(jitter * 2 + 1));
    }
}
