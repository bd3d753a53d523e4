package com.lorrara.checkout.sdk

// ── 枚举 ──────────────────────────────────────────────────────

/** 平台类型。 */
enum class Platform { iOS, Android, wxH5, wxMiniProgram }
