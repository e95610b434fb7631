/*
 * A curdled mob that shoots arrows only while holding one particular item, and that drops
 * SPOILED_CHEESE when it dies. Its goals are added after the parent's: StealMilkGoal first, then a
 * goal whose predicate always passes, then a ranged-attack goal. The ranged-attack goal feeds
 * method_7105, which builds, aims and spawns each arrow.
 */
package com.user.pigmilk;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1339;
import net.minecraft.class_1380;
import net.minecraft.class_1409;
import net.minecraft.class_1603;
import net.minecraft.class_1642;
import net.minecraft.class_1665;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class CurdledZombie extends class_1642 implements class_1603 {
    public CurdledZombie(class_1299<? extends class_1642> entityType, class_1937 level) {
        super(entityType, level);
        ((class_1409) this.method_5942()).method_6363(true);
    }

    @Override
    protected void method_5959() {
        // The parent's goals are registered first, and the three added below use priorities 1, 2
        // and 3.
        super.method_5959();
        this.field_6201.method_6277(1, new StealMilkGoal(this, 1.0));
        // The lambda ignores its argument and returns true, so this goal's condition never filters
        // anything out.
        this.field_6201.method_6277(2, new class_1339(this, difficulty -> true));
        this.field_6201.method_6277(3, new class_1380(this, 1.0, 20, 15.0f));
    }

    @Override
    public void method_7105(class_1309 target, float power) {
        // projectile is derived from the held stack, while rangedWeapon passes the unchanged held
        // stack separately.
        class_1799 projectile = this.method_18808(this.method_5998(class_1268.field_5808));
        class_1799 rangedWeapon = this.method_5998(class_1268.field_5808);
        class_1665 arrow = class_1675.method_18813(this, projectile, power, rangedWeapon);
        double dx = target.method_23317() - this.method_23317();
        // dy is measured from the arrow's current position, while dx and dz are measured from this
        // entity.
        double dy = target.method_23323(0.3333333333333333) - arrow.method_23318();
        double dz = target.method_23321() - this.method_23321();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // horizontalDistance * 0.2 raises the aim with distance; 10 blocks adds 2.0. The last argument
        // falls as method_5461 rises: 0 gives 14, 1 gives 10, 2 gives 6, 3 gives 2.
        arrow.method_7485(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, (float)(14 - this.method_37908().method_8407().method_5461() * 4));
        // The pitch is 1/(r*0.4+0.8): r of 0 gives 1.25 and r of 0.5 gives 1.0.
        this.method_5783(class_3417.field_14633, 1.0F, 1.0F / (this.method_59922().method_43057() * 0.4F + 0.8F));
        this.method_37908().method_8649(arrow);
    }

    @Override
    public boolean method_25938(class_1811 weapon) {
        // Only this one item counts as a usable ranged weapon; any other returns false.
        return weapon == class_1802.field_8102;
    }

    @Override
    protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {
        super.method_6099(level, source, recentlyHit);
        // The parent's drops come first, then one SPOILED_CHEESE is added.
        this.method_5706(PigMilkFabric.SPOILED_CHEESE);
    }

    @Override
    public float method_6017() {
        // Two draws are subtracted and scaled by 0.2 around 0.4: draws of 0.9 and 0.1 give 0.56,
        // and equal draws give exactly 0.4.
        return 0.4F + (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2f;
    }
}
