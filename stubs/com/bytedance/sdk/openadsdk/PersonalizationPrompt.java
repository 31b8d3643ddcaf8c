package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's PersonalizationPrompt: the entry in an ad's feedback that leads to its
 * personalisation settings.
 */
public class PersonalizationPrompt {
}
