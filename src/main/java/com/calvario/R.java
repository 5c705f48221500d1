package com.calvario;

public final class R {
}
