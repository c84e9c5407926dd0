package com.fw.basemodules.ad.strategy;

import com.fw.basemodules.model.SlotConfig;

import java.util.List;

public interface ConfigSource {
    SlotConfig.Entry getSlot1();

    SlotConfig.Entry getSlot2();

    SlotConfig.Entry getSlot3();

    SlotConfig.Entry getSlot4();

    SlotConfig.Entry getSlot5();

    SlotConfig.Entry getSlot6();

    SlotConfig.Entry getSlot7();

    SlotConfig.Entry getSlot8();

    SlotConfig.Entry getSlot9();

    SlotConfig.Entry getSlot10();

    SlotConfig.Entry getSlot11();

    SlotConfig.Entry getSlot12();

    /**
     * Must not return null. notifySources calls size() on the result and casts each element to
     * SourceLoader.
     */
    List getByType(String type);

    List getAll();
}
