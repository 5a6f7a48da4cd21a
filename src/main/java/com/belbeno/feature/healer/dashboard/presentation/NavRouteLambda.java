/*
 * Function1 taking a String that either navigates or reports a result to the view model, depending
 * on which constructor built it. Both branches also pass the String captured at construction, so
 * each call combines a fixed value with the invoked one.
 */
package com.belbeno.feature.healer.dashboard.presentation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class NavRouteLambda implements Function1 {
    // 0 navigates with the controller, otherwise the view model handles the result.
    public final int selector;
    public final Object target;
    public final String argument;

    /**
     * Parameter order picks the branch: (viewModel, argument) sets selector 1, and (argument,
     * controller) sets selector 0.
     */
    public NavRouteLambda(HealerDashboardViewModel target, String argument) {
        selector = 1;
        this.target = target;
        this.argument = argument;
    }

    public NavRouteLambda(String argument, NavHostController target) {
        selector = 0;
        this.argument = argument;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                {
                    NavHostController navController = (NavHostController) target;
                    String value = (String) obj;
                    // For example, built with "a" and a controller, invoke("b") calls
                    // navigate(controller, "a", "b").
                    return HealerDashboardScreenKt$HealerDashboardScreen$4.navigate(navController, argument, value);
                }
            default:
                return HealerDashboardViewModel.onResult((HealerDashboardViewModel) target, argument, (String) obj);
        }
    }
}
