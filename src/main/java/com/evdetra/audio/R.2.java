package com.evdetra.audio;

public final class R {
}
