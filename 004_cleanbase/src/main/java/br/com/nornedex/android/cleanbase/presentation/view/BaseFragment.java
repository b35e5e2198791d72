package br.com.nornedex.android.cleanbase.presentation.view;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.nornedex.android.design.FABHelper;
import br.com.nornedex.android.utils.toolbar.ToolbarHostManager;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationTargetException;

/**
 * Fragment base. Realiza operacoes basicas dos fragment. Escreva aqui operacoes que sao comuns aos fragments
 */
public abstract class BaseFragment extends Fragment implements PlaceholderHostManager{

    /**
     * Set in onViewCreated and null before that. While it is null, show and hide do nothing and
     * getPlaceholder throws.
     */
    private View mPlaceholderView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the id is not found in this fragment's view, the field stays null and the placeholder
        // methods behave as if there were none.
        mPlaceholderView = view.findViewById(Preconditions.checkNotNull(getPlaceholderViewContainerId(), "Should setup placeholder view container!"));
    }

    @Override
    public void showPlaceholder() {
        if (mPlaceholderView != null) {
            mPlaceholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mPlaceholderView != null) {
            mPlaceholderView.setVisibility(View.GONE);
        }
    }

    /**
     * Loading requires the host activity to implement LoadingHandler. Otherwise this throws,
     * including when the fragment is detached and getActivity() returns null.
     */
    public void showLoading() {
        if(getActivity() instanceof LoadingHandler) {
            ((LoadingHandler) getActivity()).showLoading();
        } else {
            throw new RuntimeException("The host activity has no loading!");
        }
    }

    public void hideLoading() {
        if(getActivity() instanceof LoadingHandler) {
            ((LoadingHandler) getActivity()).hideLoading();
        } else {
            throw new RuntimeException("The host activity has no loading!");
        }
    }

    /**
     * The FAB, toolbar and app bar accessors follow the same rule: they throw when the host lacks
     * the interface or when there is no activity.
     */
    public FABHelper getFABHelper() {
        if(getActivity() instanceof FABHelper.FABHelperHostManager) {
            return ((FABHelper.FABHelperHostManager) getActivity()).getFABHelper();
        } else {
            throw new RuntimeException("The host activity has no FAB");
        }
    }

    public Toolbar getToolbar() {
        if(getActivity() instanceof ToolbarHostManager) {
            return ((ToolbarHostManager) getActivity()).getToolbar();
        } else {
            throw new RuntimeException("The host activity has no Toolbar");
        }
    }

    public AppBarLayout getAppBarLayout() {
        if (getActivity() instanceof ToolbarHostManager) {
            return ((ToolbarHostManager) getActivity()).getAppBarLayout();
        } else {
            throw new RuntimeException("The host activity has no AppBarLayout");
        }
    }

    /**
     * Builds a new wrapper of type T around the placeholder view on each call, through its single
     * View constructor. A missing or inaccessible constructor throws, and so does a constructor
     * that itself throws, with its exception as the cause.
     */
    @Override
    public <T> T getPlaceholder(@NonNull Class<T> placeholderClassType) {
        if (mPlaceholderView != null) {
            try {
                // getDeclaredConstructor also finds non-public constructors, but accessibility is
                // not changed. Invoking one of those ends in the IllegalAccessException branch.
                return placeholderClassType.getDeclaredConstructor(View.class).newInstance(mPlaceholderView);
            } catch (java.lang.InstantiationException e) {
                throw new RuntimeException("The " + placeholderClassType.toString() + " " +
                        "should have a public constructor receiving a View");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("The " + placeholderClassType.toString() + " " +
                        "should have a public constructor receiving a View");
            } catch (InvocationTargetException e) {
                // The constructor's own exception is passed on as the cause.
                throw new RuntimeException(e.getCause());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("The " + placeholderClassType.toString() + " " +
                        "must have a constructor that receives a View");
            }
        } else {
            throw new RuntimeException("The host activity has no Placeholder");
        }
    }

    /**
     * Same reflection pattern as getPlaceholder, wrapping the host's Toolbar view.
     */
    public <T> T getToolbar(@NonNull Class<T> toolbarClassType) {
        if(getActivity() instanceof ToolbarHostManager) {
            View toolbarView = ((ToolbarHostManager) getActivity()).getToolbar();
            try {
                return toolbarClassType.getDeclaredConstructor(View.class).newInstance(toolbarView);
            } catch (java.lang.InstantiationException e) {
                throw new RuntimeException("The " + toolbarClassType.toString() + " " +
                        "should have a public constructor receiving a View");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("The " + toolbarClassType.toString() + " " +
                        "should have a public constructor receiving a View");
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("The " + toolbarClassType.toString() + " " +
                        "must have a constructor that receives a View");
            }
        } else {
            throw new RuntimeException("The host activity has no Toolbar");
        }
    }

    /**
     * Adiciona um Snackbar no host, caso o host seja um SnackbarHostManager
     * @param text
     * @param duration
     */
    public void showSnackbar(String text, int duration){
        // Snackbars are optional. Unlike loading, a host without SnackbarHostManager is silently
        // skipped.
        if(getActivity() instanceof SnackbarHostManager){
            ((SnackbarHostManager) getActivity()).showSnackbar(text, duration);
        }
    }

    /**
     * Adiciona um Snackbar com acao no host, caso o host seja um SnackbarHostManager
     * @param snackText
     * @param actionText
     * @param actionTextColor
     * @param clickListener
     * @param duration
     */
    public void showSnackbar(String snackText, String actionText,
                            @ColorInt int actionTextColor, View.OnClickListener clickListener, int duration) {
        if(getActivity() instanceof SnackbarHostManager){
            ((SnackbarHostManager) getActivity()).showSnackbar(snackText, actionText, actionTextColor, clickListener, duration);
        }
    }

    /**
     * Esconde o snackbar do host
     */
    public void hideSnackbar() {
        if(getActivity() instanceof SnackbarHostManager){
            ((SnackbarHostManager) getActivity()).hideSnackbar();
        }
    }

    /**
     * Indica quando o fragment está em uso pelo usuario. Geralmente isso acontece quando o fragment
     * está exposto e isAdded que está apenas atachado no Activity
     */
    public boolean isActive() {
        // True as soon as the fragment is added, even when it sits under another fragment in a tab
        // stack or in a hidden tab.
        return isAdded();
    }

    /**
     * Diferente do onResume, deve-se usar o willAppear para dar setup dos elementos do fragment
     * que não serao perdidos
     */
    public abstract void willAppear();

    /**
     * Analogo ao onPause. Usar para pausar
     */
    public abstract void willDisappear();

    /**
     * Usar o refresh caso o fragment deseje remontar seus cards, recarregar seus dados.
     * Setar como dirty é sempre uma opção.
     * @return retorna true caso tenha executado um refresh.
     */
    public abstract boolean refresh();

    /**
     * Retorna o id da view que contem o placeholder
     */
    @IdRes
    public abstract int getPlaceholderViewContainerId();

}
