/*
 * Builds and animates the model drawn for GiantRatEntity. createBodyLayer defines a body with
 * saddle and tail children, a head with snout and ear children and four legs, all on a 64 by 64
 * texture, and the constructor fetches the same parts by those names, so the two must match.
 * method_2819 runs per frame and sets every angle, scale, visibility and offset it changes from
 * the entity's look, limb motion, age, climbing flag, method_6725 and method_6109, in both
 * branches of each choice, so no value carries over from a rat drawn before.
 */
package com.user.pigmilk;

import net.minecraft.class_3532;
import net.minecraft.class_5597;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public class GiantRatModel<T extends GiantRatEntity> extends class_5597<T> {
	private final class_630 root;
	private final class_630 head;
	private final class_630 snout;
	private final class_630 body;
	private final class_630 saddle;
	private final class_630 leg0;
	private final class_630 leg1;
	private final class_630 leg2;
	private final class_630 leg3;
	private final class_630 tail;
	private final class_630 rightEar;
	private final class_630 leftEar;

	/**
	 * Children are fetched from their own parents, snout and ears from head and saddle and tail
	 * from body, matching the nesting built in createBodyLayer.
	 */
	public GiantRatModel(class_630 root) {
		this.root = root;
		this.head = root.method_32086("head");
		this.snout = head.method_32086("snout");
		this.rightEar = head.method_32086("right_ear");
		this.leftEar = head.method_32086("left_ear");
		this.body = root.method_32086("body");
		this.saddle = body.method_32086("saddle");
		this.leg0 = root.method_32086("leg0");
		this.leg1 = root.method_32086("leg1");
		this.leg2 = root.method_32086("leg2");
		this.leg3 = root.method_32086("leg3");
		this.tail = body.method_32086("tail");
	}

	/**
	 * The body box runs from z -7 to 7 around its pivot at y 17, so the head pivot at z -7 and y
	 * 16.5 puts the head on the body's front face.
	 */
	public static class_5607 createBodyLayer(class_5605 deformation) {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		class_5610 body = partdefinition.method_32117("body", class_5606.method_32108()
						.method_32101(0, 0).method_32098(-3.5F, -3.5F, -7.0F, 7.0F, 7.0F, 14.0F, deformation),
				class_5603.method_32090(0.0F, 17.0F, 0.0F));

		// Add saddle to body
		body.method_32117("saddle", class_5606.method_32108()
						.method_32101(0, 48).method_32098(-3.5F, -3.7F, -3.0F, 7.0F, 0.2F, 6.0F, class_5605.field_27715),
				class_5603.field_27701);

		// The tail pivots at z 6.5, just inside the rear face at 7, with its 8-unit box tilted 0.5
		// rad about x.
		body.method_32117("tail", class_5606.method_32108()
						.method_32101(44, 0).method_32098(-0.5F, 0.0F, 0.0F, 1.0F, 8.0F, 1.0F, deformation),
				class_5603.method_32091(0.0F, -2.0F, 6.5F, 0.5F, 0.0F, 0.0F));

		class_5610 head = partdefinition.method_32117("head", class_5606.method_32108()
						.method_32101(0, 22).method_32098(-2.5F, -2.5F, -5.0F, 5.0F, 4.0F, 5.0F, deformation),
				class_5603.method_32090(0.0F, 16.5F, -7.0F));

		// Add snout
		head.method_32117("snout", class_5606.method_32108()
						.method_32101(22, 22).method_32098(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 2.0F, deformation),
				class_5603.method_32090(0.0F, 0.5F, -5.0F));

		// Add ears to head, angled outwards
		head.method_32117("right_ear", class_5606.method_32108()
						.method_32101(48, 0).method_32098(-1.5F, -3.0F, -0.5F, 3.0F, 3.0F, 1.0F, deformation),
				class_5603.method_32091(-2.0F, -2.5F, -2.0F, 0.0F, 0.4F, -0.2F));

		// The left ear mirrors the right one: the x pivot and the y and z angles change sign.
		head.method_32117("left_ear", class_5606.method_32108()
						.method_32101(48, 0).method_32098(-1.5F, -3.0F, -0.5F, 3.0F, 3.0F, 1.0F, deformation),
				class_5603.method_32091(2.0F, -2.5F, -2.0F, 0.0F, -0.4F, 0.2F));

		// leg0 and leg1 sit at z 5 on the tail end, while leg2 and leg3 sit at z -5 on the head
		// end.
		partdefinition.method_32117("leg0", class_5606.method_32108()
						.method_32101(0, 32).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, deformation),
				class_5603.method_32090(-2.5F, 20.5F, 5.0F));

		partdefinition.method_32117("leg1", class_5606.method_32108()
						.method_32101(0, 32).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, deformation),
				class_5603.method_32090(2.5F, 20.5F, 5.0F));

		partdefinition.method_32117("leg2", class_5606.method_32108()
						.method_32101(0, 32).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, deformation),
				class_5603.method_32090(-2.5F, 20.5F, -5.0F));

		partdefinition.method_32117("leg3", class_5606.method_32108()
						.method_32101(0, 32).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, deformation),
				class_5603.method_32090(2.5F, 20.5F, -5.0F));

		return class_5607.method_32110(meshdefinition, 64, 64);
	}

	public class_630 method_32008() {
		return this.root;
	}

	@Override
	public void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Apply head rotation based on look direction
		this.head.field_3654 = headPitch * ((float)Math.PI / 180F);
		this.head.field_3675 = netHeadYaw * ((float)Math.PI / 180F);

		// Saddle visibility
		this.saddle.field_3665 = entity.method_6725();

		// Climbing pose
		if (entity.isClimbing()) {
			// A -π/2 pitch turns the whole model on end while climbing, with field_3656 set to 10;
			// both go back to 0 otherwise.
			this.root.field_3654 = -1.5707964F;
			this.root.field_3656 = 10.0F;
		} else {
			this.root.field_3654 = 0.0F;
			this.root.field_3656 = 0.0F;
		}

		// Leg animation, only while moving
		boolean isMoving = limbSwingAmount > 0.05F;
		// At or below 0.05 legSpeed is 0, which zeroes every leg angle. With limbSwingAmount 0.5
		// and a cosine of 1, a leg swings 1.4 × 0.5 × 1.2 = 0.84 rad.
		float legSpeed = isMoving ? 1.2F : 0.0F;

		// Leg movement - quadruped walking pattern
		// leg0 and leg3 move together, leg1 and leg2 move together
		this.leg0.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * legSpeed;
		// Adding π flips the cosine, so leg1 and leg2 always swing opposite to leg0 and leg3.
		this.leg1.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount * legSpeed;
		this.leg2.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount * legSpeed;
		this.leg3.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * legSpeed;

		// Add subtle body movement when walking
		if (isMoving) {
			// The body sway uses 0.3331, half the leg frequency, so it completes one cycle per two
			// leg cycles.
			this.body.field_3674 = class_3532.method_15362(limbSwing * 0.3331F) * 0.05F * limbSwingAmount;
			this.body.field_3675 = class_3532.method_15362(limbSwing * 0.3331F) * 0.03F * limbSwingAmount;
		} else {
			this.body.field_3674 = 0.0F;
			this.body.field_3675 = 0.0F;
		}

		// Tail animation - swaying and curling
		if (isMoving) {
			// Stronger tail wagging when moving
			this.tail.field_3675 = class_3532.method_15362(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
			this.tail.field_3654 = 0.3F + class_3532.method_15374(limbSwing * 0.3F) * 0.2F;
		} else {
			// Idle tail movement - gentle curving and lifting
			this.tail.field_3675 = class_3532.method_15362(ageInTicks * 0.1F) * 0.25F;
			// The idle tail is driven by ageInTicks instead of limbSwing, so it keeps moving while
			// the rat stands still.
			this.tail.field_3654 = 0.5F + class_3532.method_15374(ageInTicks * 0.08F) * 0.08F;
		}

		// Snout wiggle - faster and larger when moving
		float breathSpeed = isMoving ? 0.5F : 0.15F;
		float breathAmount = isMoving ? 0.06F : 0.03F;
		// The snout is always driven by ageInTicks; only its speed and amplitude change with
		// isMoving.
		this.snout.field_3654 = class_3532.method_15374(ageInTicks * breathSpeed) * breathAmount;

		// Ear twitching animation
		this.rightEar.field_3674 = -0.2F + class_3532.method_15362(ageInTicks * 0.12F) * 0.12F;
		this.rightEar.field_3654 = class_3532.method_15374(ageInTicks * 0.09F) * 0.1F;
		// The +2.0 and +1.5 phase offsets keep the left ear out of step with the right, and the
		// base angles -0.2 and 0.2 mirror each other.
		this.leftEar.field_3674 = 0.2F - class_3532.method_15362(ageInTicks * 0.12F + 2.0F) * 0.12F;
		this.leftEar.field_3654 = class_3532.method_15374(ageInTicks * 0.09F + 1.5F) * 0.1F;

		// Sniffing behavior - periodically dip the head while stationary
		if (!isMoving) {
			// ageInTicks % 200 gives a 200-tick cycle. In its first 20 ticks the sine argument
			// runs from 0 to 10 rad, so the head pitch swings by up to 0.15 rad through about
			// three zero crossings; at cycle 3, sin(1.5) × 0.15 ≈ 0.15.
			float sniffCycle = ageInTicks % 200;
			if (sniffCycle < 20) {
				// Sniffing animation - head dips down and back up
				this.head.field_3654 += class_3532.method_15374(sniffCycle * 0.5F) * 0.15F;
			}
		}

		// Babies are drawn at half size with a larger head
		if (entity.method_6109()) {
			// The baby offset of 12 replaces the climbing value set above, so a climbing baby gets
			// 12 instead of 10.
			this.root.field_37938 = 0.5F;
			this.root.field_37939 = 0.5F;
			this.root.field_37940 = 0.5F;
			this.root.field_3656 = 12.0F;
			// A 1.5 head scale inside a root scale of 0.5 draws the head at 0.75 of adult size,
			// while the rest of the body is drawn at half size.
			this.head.field_37938 = 1.5F;
			this.head.field_37939 = 1.5F;
			this.head.field_37940 = 1.5F;
		} else {
			this.root.field_37938 = 1.0F;
			this.root.field_37939 = 1.0F;
			this.root.field_37940 = 1.0F;
			// Resets root and head scale and offset, since a grown rat otherwise keeps its baby
			// values. The offset goes back to the climbing block's value.
			this.root.field_3656 = entity.isClimbing() ? 10.0F : 0.0F;
			this.head.field_37938 = 1.0F;
			this.head.field_37939 = 1.0F;
			this.head.field_37940 = 1.0F;
		}
	}
}
