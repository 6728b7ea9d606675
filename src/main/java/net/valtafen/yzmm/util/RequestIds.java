/*
 * Holds 99 int ids, idSlot0 through idSlot98, whose values are fixed at runtime rather than at
 * compile time. Java initializes the interface fields once, in the order they are written, on the
 * first read of any of them. Each id is therefore one more than the one above it, unless other
 * code changes the counter during that initialization. All of them follow whatever value
 * BaseActivity.defaultValue held at that moment. Interface fields are implicitly public, static
 * and final, so the numbers cannot change afterwards, while BaseActivity.defaultValue ends 99
 * higher.
 */
package net.valtafen.yzmm.util;

import net.valtafen.yzmm.activity.base.BaseActivity;

// Each id takes the next value of the shared BaseActivity counter when the interface is initialized.
public interface RequestIds {
    /**
     * Worked example: if BaseActivity.defaultValue is 100 when the interface is first used,
     * idSlot0 gets 100 and the counter becomes 101; idSlot1 then gets 101, and so on down the
     * list.
     */
    int idSlot0 = BaseActivity.defaultValue++;
    int idSlot1 = BaseActivity.defaultValue++;
    int idSlot2 = BaseActivity.defaultValue++;
    int idSlot3 = BaseActivity.defaultValue++;
    int idSlot4 = BaseActivity.defaultValue++;
    int idSlot5 = BaseActivity.defaultValue++;
    int idSlot6 = BaseActivity.defaultValue++;
    int idSlot7 = BaseActivity.defaultValue++;
    int idSlot8 = BaseActivity.defaultValue++;
    int idSlot9 = BaseActivity.defaultValue++;

    /**
     * Because these initializers read a mutable field, none of the ids is a compile-time constant.
     * They cannot serve as case labels in a switch, and other classes read the live field value
     * instead of an inlined copy.
     */
    int idSlot10 = BaseActivity.defaultValue++;
    int idSlot11 = BaseActivity.defaultValue++;
    int idSlot12 = BaseActivity.defaultValue++;
    int idSlot13 = BaseActivity.defaultValue++;
    int idSlot14 = BaseActivity.defaultValue++;
    int idSlot15 = BaseActivity.defaultValue++;
    int idSlot16 = BaseActivity.defaultValue++;
    int idSlot17 = BaseActivity.defaultValue++;
    int idSlot18 = BaseActivity.defaultValue++;
    int idSlot19 = BaseActivity.defaultValue++;

    int idSlot20 = BaseActivity.defaultValue++;
    int idSlot21 = BaseActivity.defaultValue++;
    int idSlot22 = BaseActivity.defaultValue++;
    int idSlot23 = BaseActivity.defaultValue++;
    int idSlot24 = BaseActivity.defaultValue++;
    int idSlot25 = BaseActivity.defaultValue++;
    int idSlot26 = BaseActivity.defaultValue++;
    int idSlot27 = BaseActivity.defaultValue++;
    int idSlot28 = BaseActivity.defaultValue++;
    int idSlot29 = BaseActivity.defaultValue++;

    int idSlot30 = BaseActivity.defaultValue++;
    int idSlot31 = BaseActivity.defaultValue++;
    int idSlot32 = BaseActivity.defaultValue++;
    int idSlot33 = BaseActivity.defaultValue++;
    int idSlot34 = BaseActivity.defaultValue++;
    int idSlot35 = BaseActivity.defaultValue++;
    int idSlot36 = BaseActivity.defaultValue++;
    int idSlot37 = BaseActivity.defaultValue++;
    int idSlot38 = BaseActivity.defaultValue++;
    int idSlot39 = BaseActivity.defaultValue++;

    /**
     * Inserting, removing or reordering a slot shifts the value of every later slot, since each
     * value comes from its position in this list and not from its name.
     */
    int idSlot40 = BaseActivity.defaultValue++;
    int idSlot41 = BaseActivity.defaultValue++;
    int idSlot42 = BaseActivity.defaultValue++;
    int idSlot43 = BaseActivity.defaultValue++;
    int idSlot44 = BaseActivity.defaultValue++;
    int idSlot45 = BaseActivity.defaultValue++;
    int idSlot46 = BaseActivity.defaultValue++;
    int idSlot47 = BaseActivity.defaultValue++;
    int idSlot48 = BaseActivity.defaultValue++;
    int idSlot49 = BaseActivity.defaultValue++;

    int idSlot50 = BaseActivity.defaultValue++;
    int idSlot51 = BaseActivity.defaultValue++;
    int idSlot52 = BaseActivity.defaultValue++;
    int idSlot53 = BaseActivity.defaultValue++;
    int idSlot54 = BaseActivity.defaultValue++;
    int idSlot55 = BaseActivity.defaultValue++;
    int idSlot56 = BaseActivity.defaultValue++;
    int idSlot57 = BaseActivity.defaultValue++;
    int idSlot58 = BaseActivity.defaultValue++;
    int idSlot59 = BaseActivity.defaultValue++;

    /**
     * Continuing the example with a start of 100, idSlot60 gets 160 and idSlot69 gets 169.
     */
    int idSlot60 = BaseActivity.defaultValue++;
    int idSlot61 = BaseActivity.defaultValue++;
    int idSlot62 = BaseActivity.defaultValue++;
    int idSlot63 = BaseActivity.defaultValue++;
    int idSlot64 = BaseActivity.defaultValue++;
    int idSlot65 = BaseActivity.defaultValue++;
    int idSlot66 = BaseActivity.defaultValue++;
    int idSlot67 = BaseActivity.defaultValue++;
    int idSlot68 = BaseActivity.defaultValue++;
    int idSlot69 = BaseActivity.defaultValue++;

    int idSlot70 = BaseActivity.defaultValue++;
    int idSlot71 = BaseActivity.defaultValue++;
    int idSlot72 = BaseActivity.defaultValue++;
    int idSlot73 = BaseActivity.defaultValue++;
    int idSlot74 = BaseActivity.defaultValue++;
    int idSlot75 = BaseActivity.defaultValue++;
    int idSlot76 = BaseActivity.defaultValue++;
    int idSlot77 = BaseActivity.defaultValue++;
    int idSlot78 = BaseActivity.defaultValue++;
    int idSlot79 = BaseActivity.defaultValue++;

    int idSlot80 = BaseActivity.defaultValue++;
    int idSlot81 = BaseActivity.defaultValue++;
    int idSlot82 = BaseActivity.defaultValue++;
    int idSlot83 = BaseActivity.defaultValue++;
    int idSlot84 = BaseActivity.defaultValue++;
    int idSlot85 = BaseActivity.defaultValue++;
    int idSlot86 = BaseActivity.defaultValue++;
    int idSlot87 = BaseActivity.defaultValue++;
    int idSlot88 = BaseActivity.defaultValue++;
    int idSlot89 = BaseActivity.defaultValue++;

    int idSlot90 = BaseActivity.defaultValue++;
    int idSlot91 = BaseActivity.defaultValue++;
    int idSlot92 = BaseActivity.defaultValue++;
    int idSlot93 = BaseActivity.defaultValue++;
    int idSlot94 = BaseActivity.defaultValue++;
    int idSlot95 = BaseActivity.defaultValue++;
    int idSlot96 = BaseActivity.defaultValue++;
    int idSlot97 = BaseActivity.defaultValue++;
    /**
     * The last slot: with a start of 100 it gets 198 and BaseActivity.defaultValue is left at 199,
     * so an id taken later with defaultValue++ starts above this range unless the counter is
     * reset.
     */
    int idSlot98 = BaseActivity.defaultValue++;

}
