package com.dravitia.sdk.plugins.gleevisitor;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/// 插件主类: visitor login; everything it needs is in the base and its addons
public class MyChannelPlugin extends ChannelPlugin {
}
