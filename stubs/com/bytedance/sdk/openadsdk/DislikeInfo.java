package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for Pangle's DislikeInfo: the feedback choices an ad offers.
 */
public interface DislikeInfo {

    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
