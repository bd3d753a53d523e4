/*
 * Names that EnvironmentSwitcher joins to find the config class and its methods by reflection, so
 * renaming one breaks that lookup at runtime.
 */
package com.lorrara.android.cafeteria.environmentconfig

const val PACKAGE_NAME = "com.lorrara.android.cafeteria.environment"

const val ENVIRONMENT_CONFIG_FILE_NAME = "EnvironmentConfig"

const val FUNCTION_NAME_ENVIRONMENT_INIT = "initEnv"

const val FUNCTION_NAME_GET_ENVIRONMENT_LIST = "getEnvironmentList"

const val FUNCTION_NAME_GET_ENVIRONMENT = "getEnvironment"

const val FUNCTION_NAME_SET_ENVIRONMENT = "setEnvironment"
